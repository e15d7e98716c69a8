/*
 * Decides whether onboarding should be shown. It keeps one persisted flag, set when the user
 * continues as a free user, in a private SharedPreferences file named after this class. The flag
 * writes use commit, so each write finishes before the call returns.
 */
package uk.co.valroro.model;

import android.content.Context;
import android.content.SharedPreferences;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.disciple.core.kernel.model.entity.Account;
import uk.co.valroro.disciple.core.repository.app.AppRepository;

public class UserState {

    public static final String CONTINUE_AS_FREE_CHOSEN = "CONTINUE_AS_FREE_CHOSEN";

    public final AppRepository appRepository;
    public final Account account;

    public UserState(AppRepository appRepository, Account account) {
        this.appRepository = appRepository;
        this.account = account;
    }

    public static SharedPreferences getSprefs() {
        return DiscipleApplication.getInstance().getSharedPreferences(UserState.class.getName(), Context.MODE_PRIVATE);
    }

    public static boolean isContinueAsFreeChosen() {
        return getSprefs().getBoolean(CONTINUE_AS_FREE_CHOSEN, false);
    }

    public static void reset() {
        getSprefs().edit().putBoolean(CONTINUE_AS_FREE_CHOSEN, false).commit();
    }

    public static void setContiueAsFreeChosen() {
        getSprefs().edit().putBoolean(CONTINUE_AS_FREE_CHOSEN, true).commit();
    }

    /**
     * Onboarding shows only when subscriptions are enabled, the account is not subscribed, and the
     * free-continue flag is unset. For example, after setContiueAsFreeChosen this returns false
     * until reset is called.
     */
    public boolean shouldShowOnboarding() {
        return appRepository.appFeatures().subscriptionsEnabled()
                && !account.isSubscribed()
                && !UserState.isContinueAsFreeChosen();
    }

}
