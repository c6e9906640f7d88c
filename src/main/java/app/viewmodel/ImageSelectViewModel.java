/*
 * Holds image selection state as StateFlows. The three path flows start as empty strings, the
 * selection flow starts at the pair (1, 1), and selectedIndex starts at -1. Of all these, only
 * setRightImage writes a value.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.StateFlowKt;

public final class ImageSelectViewModel extends ViewModel {
    public final MutableStateFlow leftPath = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow rightPath = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow defaultPath = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow selectionState;
    public final MutableStateFlow selection;
    public final MutableStateFlow leftState;
    public final MutableStateFlow rightState;
    public final MutableStateFlow defaultState;

    public int selectedIndex;

    public ImageSelectViewModel() {
        StateFlowKt.MutableStateFlow("");
        Pair w1 = new Pair((Integer) 1, (Integer) 1);
        selectionState = StateFlowKt.MutableStateFlow(w1);
        // selection and selectionState are the same flow object, as are each *State field and its
        // *Path field, so a value written through either name is seen through both.
        selection = selectionState;
        leftState = leftPath;
        rightState = rightPath;
        defaultState = defaultPath;
        // Starts at -1, below every valid list index.
        selectedIndex = -1;
    }

    public final void setRightImage(String img) {
        // A null img throws before rightPath changes. An empty string is accepted and reaches
        // rightState too, since both names point to one flow.
        Intrinsics.checkNotNullParameter(img, "img");
        rightPath.setValue(img);
    }
}
