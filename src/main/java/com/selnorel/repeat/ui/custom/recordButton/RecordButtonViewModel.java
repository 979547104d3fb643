/*
 * An empty ViewModel; it holds no state and adds no behaviour.
 */
package com.selnorel.repeat.ui.custom.recordButton;

import android.arch.lifecycle.ViewModel;

public final class RecordButtonViewModel extends ViewModel {}
