/*
 * Events for a three-field password form: each edit event carries one field's new text.
 */
package ru.elrorel.npfalliance.android.presentation.home.more.changepassword

sealed class ChangePasswordFormEvent {
	data class OldPasswordChanged(val oldPassword: String): ChangePasswordFormEvent()
	data class NewPasswordChanged(val newPassword: String): ChangePasswordFormEvent()
	data class RepeatPasswordChanged(val repeatPassword: String): ChangePasswordFormEvent()
	/**
	 * Submit holds no data, so one shared object serves every use.
	 */
	object Submit: ChangePasswordFormEvent()
}
