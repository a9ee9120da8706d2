/* Stand-in for the IronSource ad service: it loads and shows no ad. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
