/*
 * Gives static access to localized UI text, looking up keys in the messages.ProvenanceUiBundle
 * resource bundle through one shared DynamicBundle.
 */
package com.intellij.code.provenance.ui;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.PropertyKey;

/**
 * Localized UI text.
 */
public final class ProvenanceUiBundle {
  @NonNls
  private static final String BUNDLE_FQN = "messages.ProvenanceUiBundle";
  private static final DynamicBundle BUNDLE = new DynamicBundle(ProvenanceUiBundle.class, BUNDLE_FQN);

  /**
   * Private because the class is only a static holder.
   */
  private ProvenanceUiBundle() {}

  @NotNull
  public static @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE_FQN) String key,
                                    @Nullable Object @NotNull ... params) {
    // The params fill the numbered placeholders, such as {0}, in the text found for key.
    return BUNDLE.getMessage(key, params);
  }
}
