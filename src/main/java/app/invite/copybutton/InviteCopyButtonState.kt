/*
 * The states an invite link button moves through while its link loads.
 */
package app.invite.copybutton

enum class InviteCopyButtonState {
    LOADING, RETRY, COPY }
