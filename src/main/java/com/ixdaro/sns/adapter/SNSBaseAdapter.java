package com.ixdaro.sns.adapter;

/**
 * Base of the sns adapters; AppActivity.loadAll() loads it, and no adapter of this kind ships yet.
 */
public abstract class SNSBaseAdapter
{
}
