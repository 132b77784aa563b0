package com.zalnerex.binli.newui.news.contrat;

/**
 * Groups the presenter and view interfaces for the shop news list.
 */
public interface ShopNewsContract {
}
