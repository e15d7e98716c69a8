/*
 * Holds four lookup arrays that turn a FriendsListType ordinal into a small case number for switch
 * statements. Each array is sized from values(), and any constant not listed keeps the default 0.
 * The first array orders the cases FRIENDS, FOLLOWING, FOLLOWERS, while the three suffixed arrays
 * all use FRIENDS, FOLLOWERS, FOLLOWING. The number for a given constant therefore depends on
 * which array is read.
 */
package app.friends.list;

import uk.co.valroro.domain.friendsandfollowers.FriendsListType;

// Ordinal lookup tables for switch statements over FriendsListType.
public final class FriendsListTypeSwitchMap
{
    public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType = new int[FriendsListType.values().length];
    /**
     * Blank final fields: each of these three is assigned exactly once in the static block below,
     * after the previous array's entries are written.
     */
    public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$;
    public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$;
    public static final int[] $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$$;

    static {
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType[FriendsListType.FRIENDS.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType[FriendsListType.FOLLOWING.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType[FriendsListType.FOLLOWERS.ordinal()] = 3;
        // Example: FOLLOWING maps to 2 in the first array but to 3 here and in the next two
        // arrays, so a switch must read the array that matches its own case order.
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$ = new int[FriendsListType.values().length];
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$[FriendsListType.FRIENDS.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$[FriendsListType.FOLLOWERS.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$[FriendsListType.FOLLOWING.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$ = new int[FriendsListType.values().length];
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$[FriendsListType.FRIENDS.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$[FriendsListType.FOLLOWERS.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$[FriendsListType.FOLLOWING.ordinal()] = 3;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$$ = new int[FriendsListType.values().length];
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$$[FriendsListType.FRIENDS.ordinal()] = 1;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$$[FriendsListType.FOLLOWERS.ordinal()] = 2;
        $SwitchMap$uk$co$valroro$domain$friendsandfollowers$FriendsListType$$$[FriendsListType.FOLLOWING.ordinal()] = 3;
    }
}
