/*
 * Publishes button labels through LiveData; addButton uses setValue, so it needs the main thread.
 */
package app.ui.button

import androidx.lifecycle.MutableLiveData

class ButtonDataStore {
    val buttonData = MutableLiveData<ButtonData>()

    fun addButton(name: String) {
        buttonData.setValue(ButtonData(name))
    }

    fun reset() {

    }
}
