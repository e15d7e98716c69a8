/*
 * Wraps a pay wall view model as a one-argument function that forwards each Throwable to that
 * model's onError. The name, owner and signature overrides describe that target method for Kotlin
 * reflection, while invoke performs the call on the bound receiver.
 */
package uk.co.valroro.domain.v2.paywall

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import app.paywall.PayWallActivityVM as PayWallViewModel

internal class PayWallErrorRelay(payWallViewModel: PayWallViewModel) : Function1<@ParameterName(name = "p1") Throwable, Any?>,
    FunctionReference(1,payWallViewModel) {
    public override val name: String
        get() = "onError"

    public override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(PayWallViewModel::class.java)
    }

    public override fun getSignature(): String {
        return "onError(Ljava/lang/Throwable;)V"
    }

    /**
     * The receiver is the view model passed to the constructor, so the cast holds for every
     * instance built through it.
     */
    public override fun invoke(p1: Throwable) {
        (this.receiver as PayWallViewModel).onError(p1)
    }
}
