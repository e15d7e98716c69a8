/*
 * Exposes the application's AppInjector to fragments as a function, a property and a Java-named
 * getter, all via dagger().
 */
package app.ui.util

import androidx.fragment.app.Fragment
import app.di.component.AppInjector
import uk.co.valroro.application.DiscipleApplication

/**
 * Throws if the fragment has no activity or the application is not a DiscipleApplication.
 */
fun Fragment.dagger(): AppInjector = (activity?.application as DiscipleApplication).component

val Fragment.appComponent: AppInjector
    get() = dagger()

/**
 * The appComponent property already compiles to a JVM getAppComponent, so this function needs
 * another JVM name to avoid a clash.
 */
@JvmName("appComponentOf")
fun Fragment.getAppComponent(): AppInjector = dagger()
