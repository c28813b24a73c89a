// Stand-in for the datatransport CCT backend factory: the class the backend registry instantiates.
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
