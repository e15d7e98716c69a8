package app.profile.posts;

import app.client.core.data.source.repository.friendrequests.model.rule.UserRule;

// Ordinal lookup table for switch statements over UserRule.
public final class UserRuleSwitchMap
{
    public static final int[] $SwitchMap$app$client$core$data$source$repository$friendrequests$model$rule$UserRule = new int[UserRule.values().length];

    static {
        $SwitchMap$app$client$core$data$source$repository$friendrequests$model$rule$UserRule[UserRule.MUST_BE_USER.ordinal()] = 1;
        $SwitchMap$app$client$core$data$source$repository$friendrequests$model$rule$UserRule[UserRule.CANNOT_BE_SELF.ordinal()] = 2;
    }
}
