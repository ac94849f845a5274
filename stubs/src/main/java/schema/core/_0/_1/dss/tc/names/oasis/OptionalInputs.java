package schema.core._0._1.dss.tc.names.oasis;

import java.io.Serializable;

/**
 * Stand-in for the PSIS (OASIS DSS) client type OptionalInputs.
 */
public class OptionalInputs implements Serializable {
}
