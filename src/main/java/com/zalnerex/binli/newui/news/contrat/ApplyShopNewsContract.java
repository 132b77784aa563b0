package com.zalnerex.binli.newui.news.contrat;

/**
 * Groups the presenter and view interfaces for applied shop news.
 */
public interface ApplyShopNewsContract {
}
