package app.diagnostics;

import androidx.lifecycle.z0_2;

import flow.MutableStateFlow;

import runtime.ColorSwatch;
import runtime.Intrinsics;

import stateflows.StateFlows;

public final class ImageSelectViewModel extends z0_2 {
    public final MutableStateFlow leftPath = StateFlows.of("");
    public final MutableStateFlow rightPath = StateFlows.of("");
    public final MutableStateFlow defaultPath = StateFlows.of("");
    public final MutableStateFlow selectionState;
    public final MutableStateFlow selection;
    public final MutableStateFlow leftState;
    public final MutableStateFlow rightState;
    public final MutableStateFlow defaultState;

    public int selectedIndex;

    public ImageSelectViewModel() {
        StateFlows.of("");
        ColorSwatch w1 = new ColorSwatch((Integer) 1, (Integer) 1);
        selectionState = StateFlows.of(w1);
        // These are aliases, not copies. Each public state field is the same flow as its backing
        // field, so a write shows through both.
        selection = selectionState;
        leftState = leftPath;
        rightState = rightPath;
        defaultState = defaultPath;
        // Stays -1 until an index is assigned.
        selectedIndex = -1;
    }

    public final void setRightImage(String img) {
        Intrinsics.checkNotNullParameter(img, "img");
        // Also seen through rightState, since both fields hold this flow.
        rightPath.setValue(img);
    }
}
