/*
 * Reports whether the code.provenance.enabled registry key is on; an unset key counts as off.
 */
package com.intellij.code.provenance.core

import com.intellij.openapi.util.registry.Registry

object ProvenanceRegistry {
  fun isProvenanceEnabled(): Boolean = Registry.`is`("code.provenance.enabled", false)
}
