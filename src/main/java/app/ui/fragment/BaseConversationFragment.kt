package app.ui.fragment

import android.os.Bundle

/**
 * Base of the screens that start a conversation or a post with picked members: the kind of
 * conversation and the most members it may have come in the arguments ([createArguments]).
 */
abstract class BaseConversationFragment : BaseFragment2() {

    val conversationType: Int
        get() = arguments?.getInt(ARG_CONVERSATION_TYPE) ?: 0

    val maxMembers: Int
        get() = arguments?.getInt(ARG_MAX_MEMBERS) ?: 0

    companion object {
        private const val ARG_CONVERSATION_TYPE = "ARG_CONVERSATION_TYPE"
        private const val ARG_MAX_MEMBERS = "ARG_MAX_MEMBERS"

        fun createArguments(conversationType: Int, maxMembers: Int): Bundle {
            val args = Bundle()
            args.putInt(ARG_CONVERSATION_TYPE, conversationType)
            args.putInt(ARG_MAX_MEMBERS, maxMembers)
            return args
        }
    }
}
