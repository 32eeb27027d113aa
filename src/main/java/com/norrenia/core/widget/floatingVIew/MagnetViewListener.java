package com.norrenia.core.widget.floatingVIew;

public interface MagnetViewListener {
    void onRemove(FloatingMagnetView view);

    void onClick(FloatingMagnetView view);
}
