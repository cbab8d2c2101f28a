// Stands for androidx.compose.ui.graphics.Shape (R8-renamed z0.z4_2); the build makes Shape implement it.
package z0;

/**
 * Declares no methods, unlike Compose's Shape, which declares createOutline.
 */
public interface z4_2 {}
