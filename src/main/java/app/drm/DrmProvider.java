package app.drm;

// The platform DRM plus its provisioning server.
public interface DrmProvider {
    ProvisionRequest getProvisionRequest();

    // Executes the request and installs the response.
    void provide(ProvisionRequest request) throws Exception;
}
