/*
 * Reads the registry flag gating authorship display in diffs, default off.
 */
package com.intellij.code.provenance.ui

import com.intellij.openapi.util.registry.Registry

internal object ProvenanceUIRegistry {
  val authorshipInDiffEnabled: Boolean
    get() = Registry.`is`("code.provenance.ai.authorship.diff.enabled", false)
}
