/*
 * Looks up localized core text by key in the messages.ProvenanceBundle resource bundle, filling in
 * parameters.
 */
package com.intellij.code.provenance.core

import com.intellij.DynamicBundle

/** Localized core text. */
object ProvenanceBundle {
  private val BUNDLE = DynamicBundle(ProvenanceBundle::class.java, "messages.ProvenanceBundle")

  fun message(key: String, vararg params: Any?) = BUNDLE.getMessage(key, *params)
}
