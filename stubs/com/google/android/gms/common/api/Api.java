// Stand-in for com.google.android.gms.common.api.Api (Google Play services base): names an API
// (LocationServices.API, Drive.API) that a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }

    private final String name;

    /** The real constructor takes a client builder and key; the stand-in needs only the name. */
    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
