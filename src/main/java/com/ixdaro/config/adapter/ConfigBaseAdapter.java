package com.ixdaro.config.adapter;

/**
 * Base of the config adapters; AppActivity.loadAll() loads it, and no adapter of this kind ships yet.
 */
public abstract class ConfigBaseAdapter
{
}
