package account.impl

import app.core.either.Either
import app.core.either.toEitherBasicError
import io.reactivex.functions.Function as f_2
import okhttp3.ResponseBody as g0
import retrofit2.Response as t_2
import uk.co.valroro.disciple.core.kernel.model.value.BasicError
import uk.co.valroro.disciple.core.service.account.dto.AccountResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CreateAvatarResponseDto
import uk.co.valroro.disciple.core.service.account.dto.CustomUserFieldsDto
import uk.co.valroro.disciple.core.service.account.dto.EmailParamDto
import uk.co.valroro.disciple.core.service.account.dto.LegalDocumentUpdateParamDto
import uk.co.valroro.disciple.core.service.account.dto.LoginResponseDto
import uk.co.valroro.disciple.core.service.account.dto.MailingResponseDto
import uk.co.valroro.disciple.core.service.account.dto.PasswordResetParamDto
import uk.co.valroro.disciple.core.service.account.dto.RegisterResponseDto

internal class AccountServiceImpl {
    object TokenSuccessMapper : f_2<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    object TokenFailureMapper : f_2<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object SessionSuccessMapper : f_2<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    object SessionFailureMapper : f_2<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object CreateAvatarSuccessMapper : f_2<CreateAvatarResponseDto, Either<BasicError, CreateAvatarResponseDto>> {
        override fun apply(it: CreateAvatarResponseDto): Either<BasicError, CreateAvatarResponseDto> = Either.Right(it)
    }

    object CreateAvatarFailureMapper : f_2<Throwable, Either<BasicError, CreateAvatarResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object UnitSuccessMapper : f_2<g0, Either<BasicError, g0>> {
        override fun apply(it: g0): Either<BasicError, g0> = Either.Right(it)

    }

    object UnitFailureMapper : f_2<Throwable, Either<BasicError, g0>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object StringFailureMapper : f_2<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object StringFailureDelegate : f_2<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable) =
                it.toEitherBasicError()
    }

    object StringDelegatingFailureMapper : f_2<Throwable, Either<BasicError, String>> {
        override fun apply(it: Throwable) =
                it.toEitherBasicError()
    }

    class StringSuccessFunction(private val value: String) : f_2<t_2<g0>, Either<BasicError, String>> {
        override fun apply(it: t_2<g0>): Either<BasicError, String> = Either.Right(value)
    }

    class EmailCheckFunction(private val dto: EmailParamDto) : f_2<t_2<g0>, Either<BasicError, String>> {
        override fun apply(it: t_2<g0>): Either<BasicError, String> =
                if (it.isSuccessful)
                    Either.Right(dto.email)
                else
                    Either.Left(BasicError())
    }

    class PasswordResetEmailFunction(private val dto: PasswordResetParamDto) : f_2<t_2<g0>, Either<BasicError, String>> {
        override fun apply(it: t_2<g0>): Either<BasicError, String> = Either.Right(dto.email)
    }

    object AccountSuccessMapper : f_2<AccountResponseDto, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: AccountResponseDto): Either<BasicError, AccountResponseDto> = Either.Right(it)
    }

    object AccountFailureMapper : f_2<Throwable, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object AccountResponseSuccessMapper : f_2<AccountResponseDto, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: AccountResponseDto): Either<BasicError, AccountResponseDto> = Either.Right(it)
    }

    object AccountResponseFailureMapper : f_2<Throwable, Either<BasicError, AccountResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object LoginSuccessMapper : f_2<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    object LoginFailureMapper : f_2<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) = Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object LoginResponseSuccessMapper : f_2<LoginResponseDto, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: LoginResponseDto): Either<BasicError, LoginResponseDto> = Either.Right(it)
    }

    object LoginResponseFailureMapper : f_2<Throwable, Either<BasicError, LoginResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object VoidSuccessMapper : f_2<g0, Either<BasicError, g0>> {
        override fun apply(it: g0): Either<BasicError, g0> = Either.Right(it)
    }

    object VoidFailureMapper : f_2<Throwable, Either<BasicError, g0>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object RegisterSuccessMapper : f_2<RegisterResponseDto, Either<BasicError, RegisterResponseDto>> {
        override fun apply(it: RegisterResponseDto): Either<BasicError, RegisterResponseDto> = Either.Right(it)
    }

    object RegisterFailureMapper : f_2<Throwable, Either<BasicError, RegisterResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    object CustomUserFieldsSuccessMapper : f_2<CustomUserFieldsDto, Either<BasicError, CustomUserFieldsDto>> {
        override fun apply(it: CustomUserFieldsDto): Either<BasicError, CustomUserFieldsDto> = Either.Right(it)
    }

    object MailingSuccessMapper : f_2<MailingResponseDto, Either<BasicError, MailingResponseDto>> {
        override fun apply(it: MailingResponseDto): Either<BasicError, MailingResponseDto> = Either.Right(it)
    }

    object MailingFailureMapper : f_2<Throwable, Either<BasicError, MailingResponseDto>> {
        override fun apply(it: Throwable) =
                Either.Left(BasicError(-1, it.localizedMessage ?: "", it))
    }

    class LegalDocumentUpdateResultFunction(private val dto: LegalDocumentUpdateParamDto) : f_2<t_2<g0>, Either<BasicError, LegalDocumentUpdateParamDto>> {
        override fun apply(it: t_2<g0>): Either<BasicError, LegalDocumentUpdateParamDto> = Either.Right(dto)
    }

    object LegalDocumentUpdateFailureMapper : f_2<Throwable, Either<BasicError, LegalDocumentUpdateParamDto>> {
        override fun apply(it: Throwable) = it.toEitherBasicError()
    }
}
