/*
 * Gives access to the repeat editor's state object.
 */
package com.selnorel.repeat.data.local.repeat;

import com.selnorel.repeat.data.editor.RepeatEditorState;

public interface RepeatPropertiesProvider {
  RepeatEditorState getRepeatProperties();
}
