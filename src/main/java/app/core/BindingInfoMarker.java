/*
 * An empty class whose only content is the data binding build-info annotation.
 */
package app.core;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class BindingInfoMarker {
}
