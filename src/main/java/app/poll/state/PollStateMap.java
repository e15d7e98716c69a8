/*
 * Maps four PollState constants to case numbers by ordinal: SHOW_SELECTION 1, SHOW_RESULT 2,
 * SHOW_POLL_HIDDEN_STATUS 3 and SHOW_POLL_CLOSED 4. The table is filled once at class
 * initialization, and any state not written keeps 0, matching no case.
 */
package app.poll.state;

/**
 * Switch table that maps {@link PollViewState} ordinals to case labels.
 */
public final class PollStateMap {
  public static final int[] $SwitchMap$app$poll$state$PollViewState = new int[PollState.values().length];

  static {
    $SwitchMap$app$poll$state$PollViewState[PollState.SHOW_SELECTION.ordinal()] = 1;
    $SwitchMap$app$poll$state$PollViewState[PollState.SHOW_RESULT.ordinal()] = 2;
    $SwitchMap$app$poll$state$PollViewState[PollState.SHOW_POLL_HIDDEN_STATUS.ordinal()] = 3;
    $SwitchMap$app$poll$state$PollViewState[PollState.SHOW_POLL_CLOSED.ordinal()] = 4;
  }
}
