/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package com.selnorel.repeat.ui.custom.audioEdit;

import android.arch.lifecycle.ViewModel;

public final class AudioEditViewViewModel extends ViewModel {}
