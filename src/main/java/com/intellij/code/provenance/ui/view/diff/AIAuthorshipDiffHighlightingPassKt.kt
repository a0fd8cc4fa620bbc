@file:JvmName("AIAuthorshipDiffHighlightingPassKt")

package com.intellij.code.provenance.ui.view.diff

import com.intellij.code.provenance.DocumentChangesKind
import com.intellij.code.provenance.core.ProvenanceBundle

/**
 * HUMAN is checked first, so a kind contained in both yields the human indicator; anything else
 * yields null.
 */
fun DocumentChangesKind.getAuthorshipIndicator(): String? {
  return when {
    DocumentChangesKind.HUMAN.contains(this) -> ProvenanceBundle.message("provenance.authorship.indicator.human")
    DocumentChangesKind.AI.contains(this) -> ProvenanceBundle.message("provenance.authorship.indicator.ai")
    else -> null
  }
}
