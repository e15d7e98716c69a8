/*
 * Exposes link data as LiveData; postLink uses setValue, so it must run on the main thread.
 */
package app.linkpreview

import androidx.lifecycle.MutableLiveData

class LinkViewModel(){
    private val liveData = MutableLiveData<LinkData>()

    fun getLiveData(): MutableLiveData<LinkData> {
        return liveData
    }

    fun postLink(data: LinkData){
        liveData.value = data
    }
}
