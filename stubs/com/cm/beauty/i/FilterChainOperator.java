// Stand-in for the Cosmos beauty SDK filter chain (com.cm.beauty.i.FilterChainOperator): only the type is used.
package com.cm.beauty.i;

public interface FilterChainOperator {}
