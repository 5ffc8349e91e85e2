/*
 * Empty ViewModel base for the app's view models.
 */
package com.cy.hengyou.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
}
