/*
 * Immutable value of four network flags with field-by-field equality, a matching hash and a
 * readable toString.
 */
package work.constraints;

import androidx.recyclerview.widget.w_2;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    /**
     * Flags are stored as given; no combination is rejected.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState)obj;
        if (this.isConnected != other.isConnected) {
            return false;
        }
        if (this.isValidated != other.isValidated) {
            return false;
        }
        if (this.isMetered != other.isMetered) {
            return false;
        }
        return this.isNotRoaming == other.isNotRoaming;
    }

    public final int hashCode() {
        // Treats each flag as 1 or 0 and folds them base 31 in field order: all true gives
        // ((1·31+1)·31+1)·31+1 = 30784, and all false gives 0.
        int i1 = this.isConnected ? 1 : 0;
        int n = 1;
        if (i1 != 0) {
            i1 = 1;
        }
        i1 *= 31;
        int i2 = this.isValidated ? 1 : 0;
        if (i2 != 0) {
            i2 = 1;
        }
        int i3 = this.isMetered ? 1 : 0;
        if (i3 != 0) {
            i3 = 1;
        }
        i1 = (i1 + i2) * 31 + i3;
        i2 = this.isNotRoaming ? 1 : 0;
        // n starts at 1 and drops to 0 only when isNotRoaming is false, so it is the last flag's
        // bit.
        if (i2 == 0) {
            n = i2;
        }
        return i1 * 31 + n;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        return w_2.l(sb, this.isNotRoaming, ')');
    }
}
