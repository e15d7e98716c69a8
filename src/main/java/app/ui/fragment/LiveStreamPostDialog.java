/*
 * Builds a compose popup that shows the signed-in account's avatar and a text box, then passes
 * non-empty text of at most 1000 characters to an OnPostSubmitListener. The post button and the
 * keyboard's Go action both run the same path: checkLength first, then sendFromEditor. While a
 * submission is handed off, the loader shows and the input and button are disabled. Only the
 * empty-text branch turns them back on; after handing text to the listener, this class does not
 * re-enable them.
 */
package app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.model.entity.Account;
import uk.co.valroro.ilovemeuni.R;

import uk.co.valroro.disciple.core.repository.account.AccountRepository;
import app.image.GlideImageDisplayer2;
import app.image.GlideImageDisplayer2.PlaceholderType;
import app.navigation.AppUtils;
import app.navigation.DialogFactory;
import app.navigation.RelativeTimeFormatter;

/**
 * Shows a popup that allows the logged in user to add a live stream post.
 */
public class LiveStreamPostDialog extends DialogFragment {

  public static final String TAG = LiveStreamPostDialog.class.getSimpleName();

  /**
   * Set only by the one-argument constructor; sendFromEditor calls it without a null check
   * whenever the text is non-empty.
   */
  public LiveStreamPostDialog.OnPostSubmitListener listener;
  public AlertDialog.Builder dialogBuilder;
  public View postButton;
  public EditText postInput;
  public View loader;

  public AccountRepository sessionRepository;

  public LiveStreamPostDialog() {
    // A default constructor is needed by the framework.
  }

  /**
   * A retained instance keeps this fragment object, and so its listener reference, when the
   * activity is recreated.
   */
  @SuppressLint("ValidFragment")
  public LiveStreamPostDialog(LiveStreamPostDialog.OnPostSubmitListener listener) {
    this.listener = listener;
    setRetainInstance(true);
  }

  @Override
  public void onDestroyView() {
    // With a retained instance, the dialog is torn down with the view on configuration change.
    // Clearing its dismiss message keeps that teardown from being delivered as a dismissal.
    if (getDialog() != null && getRetainInstance()) {
      getDialog().setDismissMessage(null);
    }
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing and then requesting focus fires the focus listener again, which forces the soft
    // keyboard visible when the dialog comes back.
    if (postInput != null && postInput.getVisibility() == View.VISIBLE) {
      postInput.clearFocus();
      postInput.requestFocus();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run here because sessionRepository is read further down in this method.
    DiscipleApplication.getApp(getActivity()).getComponent().inject(this);
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View popupView = inflater.inflate(R.layout.popup_new_livestream_post, null);

    dialogBuilder = new AlertDialog.Builder(getActivity());
    dialogBuilder.setView(popupView);
    final AlertDialog dialog = dialogBuilder.create();

    RelativeTimeFormatter.formatDate(System.currentTimeMillis());
    ImageView avatar = (ImageView) popupView.findViewById(R.id.statusitem_postedbythumb);
    postInput = (EditText) popupView.findViewById(R.id.newPostText);
    postInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // The keyboard is forced open whenever the text box gains focus, including the initial
          // requestFocus below.
          dialog.getWindow().setSoftInputMode(
                  LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
      }
    });

    loader = popupView.findViewById(R.id.loader);
    postButton = popupView.findViewById(R.id.post);

    postButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (checkLength()) {
          sendFromEditor();
        }
      }
    });

    postInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId,
                                    KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_GO) {
          // Hides the keyboard on Go, whether or not the text passes. The action is reported as
          // handled even when checkLength fails, so the IME's default Go behaviour never runs.
          dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
          if (checkLength()) {
            sendFromEditor();
          }
          handled = true;
        }
        return handled;
      }
    });

    // Requires a non-null account whose id parses as a long; an id of "42" becomes 42L, while a
    // non-numeric id throws NumberFormatException.
    Account account = sessionRepository.getAccount2();
    GlideImageDisplayer2.displayAvatar(account.getAvatar(), avatar, Long.parseLong(account.getId()),
        400.0F, PlaceholderType.POST);
    postInput.requestFocus();
    return dialog;
  }

  /**
   * Counts UTF-16 chars of the current text: 1000 passes, while 1001 shows an alert and returns
   * false. The input stays enabled either way.
   */
  public final boolean checkLength() {
    int newPostTextLen = postInput.getEditableText().toString().length();
    boolean valid = true;
    if (newPostTextLen > 1000) {
      new AlertDialog.Builder(getActivity())
              .setView(
                      DialogFactory.MessageDialogsInstance.createMessageView(getActivity(),
                              R.string.live_chat_max_chars_title,
                              R.string.live_chat_max_chars_desc))
              .setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              })
              .show();
      valid = false;
    }
    return valid;
  }

  public final void sendFromEditor() {
    loader.setVisibility(View.VISIBLE);
    postInput.setEnabled(false);
    postButton.setEnabled(false);
    // The text is not trimmed, so whitespace-only input such as "   " counts as content and
    // reaches the listener.
    CharSequence text = postInput.getEditableText().toString();
    if (!TextUtils.isEmpty(text)) {
      listener.onPostSubmitted(text.toString());
    } else {
      AppUtils.instance.showMessageDialog(
          getActivity(),
          getResources().getString(R.string.error_message_nocontent),
          getResources().getString(R.string.error_message_nocontent_desc));
      // Restores the controls disabled at the top, so the user can correct the text and try again.
      loader.setVisibility(View.GONE);
      postInput.setEnabled(true);
      postButton.setEnabled(true);
    }
  }

  /**
   * Callback that receives the raw, untrimmed post text.
   */
  public interface OnPostSubmitListener {

    void onPostSubmitted(String text);
  }

}
