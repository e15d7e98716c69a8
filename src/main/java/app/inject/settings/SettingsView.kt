/*
 * Callbacks a settings screen implements so other code can drive its loading, empty and content
 * states, fill its text fields and look up strings by resource id.
 */
package app.inject.settings

interface SettingsView {
    fun close()
    fun onBack()
    fun onSave()
    fun showLoading()
    fun hideLoading()
    fun showToast()
    fun showTitle(title: String)
    fun showSubtitle(subtitle: String)
    fun showHint(hint: String)
    fun showLabel(label: String)
    fun showText(text: String)
    fun showButtonText(text: String)
    fun getString(stringId: Int): String
    fun showSuccess()
    fun showReady()
    fun showError()
    fun showDialog()
    fun showEmpty()
    fun hideEmpty()
    fun showContent()
    fun dismiss()
}
