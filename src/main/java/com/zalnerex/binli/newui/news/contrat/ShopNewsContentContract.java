package com.zalnerex.binli.newui.news.contrat;

/**
 * Groups the presenter and view interfaces for one shop news item.
 */
public interface ShopNewsContentContract {
}
