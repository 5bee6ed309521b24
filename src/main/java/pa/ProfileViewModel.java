package pa;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;

import d7.ImageType;
import server.ImageServer;

/** The review states of the user's uploaded avatar and cover (1 auditing, 2 approved, -1 rejected), by image type. */
public final class ProfileViewModel extends ViewModel {
    private final MutableLiveData<HashMap<ImageType, Integer>> uploadStates = new MutableLiveData<>();

    public LiveData<HashMap<ImageType, Integer>> getUploadStates() {
        return uploadStates;
    }

    /** Asks the image server about the two review requests ("" where none waits). */
    public void loadImages(String avatarId, String frontCoverId) {
        // A fresh map per load replaces the whole value, so observers get both states together.
        HashMap<ImageType, Integer> states = new HashMap<>();
        states.put(ImageType.AVATAR, ImageServer.getInstance().getState(avatarId));
        states.put(ImageType.FRONTCOVER, ImageServer.getInstance().getState(frontCoverId));
        // setValue works only on the main thread, so loadImages must be called there.
        uploadStates.setValue(states);
    }
}
