package com.zalnerex.binli.ui.activity.me.contrat;

/**
 * Holds no members; the contract lives in the FeedBackContrat$ types.
 */
public interface FeedBackContrat {
}
