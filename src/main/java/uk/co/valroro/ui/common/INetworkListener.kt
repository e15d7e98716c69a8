package uk.co.valroro.ui.common

// A screen told about network requests: busy state, no connection, and asked to retry.
interface INetworkListener {
    fun onNetworkLoading(busy: Boolean) {}

    fun onNoNetwork() {}

    fun retry() {}
}
