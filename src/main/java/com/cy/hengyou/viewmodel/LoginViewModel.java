package com.cy.hengyou.viewmodel;

import com.cy.hengyou.base.BaseViewModel;

/** View model of the login screens; they keep their state themselves. */
public class LoginViewModel extends BaseViewModel {
}
