/*
 * Checks the form sections for three cloud providers: one section's label, and for each section
 * the exact property key names in their order.
 */
package almero.connector.commons.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import almero.connector.source.SourceSection;

class CloudConfigurationTest {
    /**
     * Flattens a section to its property key names in the section's own order, so comparing with a
     * List also checks ordering.
     */
    static List<String> keys(SourceSection section) {
        return section.getProperties().stream().map(p -> p.getKey().getName()).collect(Collectors.toList());
    }

    @Test
    void sectionsHoldTheCloudCredentials() {
        assertEquals("AWS Authentication", AwsConfiguration.section().getLabel());
        assertEquals(List.of("connection.aws.access_key_id", "connection.aws.secret_access_key", "connection.aws.region"),
                keys(AwsConfiguration.section()));
        assertEquals(List.of("connection.azure.account_name", "connection.azure.account_key"), keys(AzureConfiguration.section()));
        assertEquals(List.of("connection.google_cloud.json_key"), keys(GcpConfiguration.section()));
    }
}
