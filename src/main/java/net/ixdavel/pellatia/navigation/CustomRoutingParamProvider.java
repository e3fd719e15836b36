/*
 * Supplies extra routing parameters, read from a preference string, when the custom routing option
 * is enabled. getRoutingParameters checks the toggle and does a basic shape test, then parses the
 * key=value pairs with OkHttp's URL query parser. A parse failure is logged and, like a disabled
 * or unusable setting, yields an empty map.
 */
package net.ixdavel.pellatia.navigation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.utils.StringUtils;

import okhttp3.HttpUrl;

public class CustomRoutingParamProvider implements RoutingParamProvider {

    // custom routing params are stored as <key1>=<value1>&<key2>=<value2>&...
    // they are parsed by setting them as the query of this placeholder URL
    private static final String DOMAIN_TEMPLATE = "https://www.test.de";


    public CustomRoutingParamProvider() {
    }

    @Override
    public Map<String, String> getRoutingParameters(RouteProvider.RouteRequest routeRequest) {
        String customRoutingParams = PreferenceManager.getString("setting_custom_routing_params");

        if (shouldUseCustomParameters(customRoutingParams)) {
            try {
                // Any exception from parsing is caught and logged, so a malformed preference falls
                // through to the empty map instead of failing the route request.
                return readParams(customRoutingParams);
            } catch (Exception e) {
                GMLog.e(e);
            }
        }

        return Collections.emptyMap();
    }

    private boolean shouldUseCustomParameters(String customRoutingParams) {
        return PreferenceManager.getBoolean("setting_custom_routing_options")
                && !StringUtils.isNullOrEmpty(customRoutingParams) && StringUtils.contains(customRoutingParams, "=");
    }

    private Map<String, String> readParams(String customRoutingParamsString) {
        Map<String, String> params = new HashMap<>();
        HttpUrl httpUrl = HttpUrl.parse(DOMAIN_TEMPLATE).newBuilder().query(customRoutingParamsString).build();

        if (null != httpUrl) {
            // Names and values come back percent-decoded, in query order; a repeated key such as
            // "a=1&a=2" is put twice, so the later value wins and the map holds a=2.
            for (int i = 0; i < httpUrl.querySize(); i++) {
                params.put(httpUrl.queryParameterName(i), httpUrl.queryParameterValue(i));
            }
        }

        return params;
    }
} // CustomRoutingParamProvider
