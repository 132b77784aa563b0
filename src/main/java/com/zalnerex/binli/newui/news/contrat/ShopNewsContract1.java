package com.zalnerex.binli.newui.news.contrat;

/**
 * Groups interfaces for the variant that returns one ShopNewsBean1.
 */
public interface ShopNewsContract1 {
}
