/*
 * Wraps one editor-state object fixed at construction and returns that same reference on every
 * call, so all callers of an instance see the same object.
 */
package com.selnorel.repeat.data.local.repeat;

import com.selnorel.repeat.data.editor.RepeatEditorState;

public final class RepeatPropertiesProviderImpl implements RepeatPropertiesProvider {
  private final RepeatEditorState repeatProperties;

  public RepeatPropertiesProviderImpl(RepeatEditorState repeatProperties) {
    this.repeatProperties = repeatProperties;
  }

  @Override
  public RepeatEditorState getRepeatProperties() {
    return repeatProperties;
  }
}
