package com.ixdaro.analytics.adapter;

/**
 * Base of the analytics adapters; AppActivity.loadAll() loads it, and no adapter of this kind ships yet.
 */
public abstract class AnalyticsBaseAdapter
{
}
