/*
 * Validates form fields and reports each failure on the widget itself. The validate methods work
 * out an error condition and pass it to showErrorIf. That method sets the error message and moves
 * focus to the field, returning false, or returns true when the condition is false.
 */
package app.ui.validation;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import uk.co.valroro.ilovemeuni.R;

public class FormValidator {

    /**
     * ------------------------------
     * Methods to be used for validation.
     * ------------------------------
     */
    public static boolean validateEmail(EditText editText) {
        // Empty text, or text not matching the platform email pattern, counts as an error.
        return showErrorIf(
                editText,
                R.string.error_message_validate_email,
                TextUtils.isEmpty(editText.getText())
                        || !Patterns.EMAIL_ADDRESS.matcher(editText.getText()).matches()
        );
    }

    public static boolean validatePassword(EditText editText) {
        // A whole-text match against this pattern, such as for "ab\tcd", sends the field to the
        // special-characters error instead of the length check.
        boolean isInvalidatePassword =
                editText.getText().toString().matches(".*[\n\t\r].*");
        if (!isInvalidatePassword) {
            // Otherwise text shorter than 8 characters fails: "abc1234" has 7 and is rejected.
            return showErrorIf(
                    editText,
                    R.string.error_message_validate_password,
                    TextUtils.isEmpty(editText.getText())
                            || editText.getText().toString().length() < 8
            );
        } else {
            return showErrorIf(
                    editText,
                    R.string.error_message_validate_password_special_characters,
                    true
            );
        }
    }


    /**
     * ------------------------------
     * Helper methods..
     * ------------------------------
     */
    public static boolean isValidEmail(String inputEmail) {
        // Unlike validateEmail, this checks a plain string and sets no error on any view.
        return Patterns.EMAIL_ADDRESS.matcher(inputEmail).matches();
    }

    public static boolean showErrorIf(TextView textView, int resourceId, boolean expression) {
        // The return value is inverted: true means the field passed, so callers can use it as a
        // validity flag.
        if (expression) {
            textView.setError(textView.getResources().getString(resourceId));
            textView.requestFocus();
            return false;
        }
        return true;
    }

}
