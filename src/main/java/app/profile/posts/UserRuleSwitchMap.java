/*
 * Maps FriendRequestError ordinals to case numbers for switch statements: MUST_BE_USER to 1,
 * CANNOT_BE_SELF to 2, and any other constant to the array's default 0.
 */
package app.profile.posts;

import friendrequests.error.FriendRequestError;

// Ordinal lookup table for switch statements over UserRule.
public final class UserRuleSwitchMap
{
    public static final int[] $SwitchMap$app$client$core$data$source$repository$friendrequests$model$rule$UserRule = new int[FriendRequestError.values().length];

    static {
        $SwitchMap$app$client$core$data$source$repository$friendrequests$model$rule$UserRule[FriendRequestError.MUST_BE_USER.ordinal()] = 1;
        $SwitchMap$app$client$core$data$source$repository$friendrequests$model$rule$UserRule[FriendRequestError.CANNOT_BE_SELF.ordinal()] = 2;
    }
}
