package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * The base of the settings models: parcelable, and cloned into history steps.
 */
public abstract class Settings extends StateObservable implements Parcelable, Cloneable {

    protected Settings(@Nullable Parcel parcel) {
    }

    public abstract boolean hasChanges();

    /**
     * Takes the values of the snapshot, a clone of these settings.
     */
    public abstract void revertTo(Settings snapshot);

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
