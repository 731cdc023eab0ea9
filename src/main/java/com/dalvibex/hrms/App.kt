/*
 * Chooses between sign-in and the signed-in shell from a remembered signedIn flag. Sign-out clears
 * the session and drops the flag. A successful sign-in, reported by AuthViewModel, is picked up by
 * an effect that flips the flag back.
 */
package com.dalvibex.hrms

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dalvibex.hrms.data.SessionManager
import com.dalvibex.hrms.ui.Shell
import com.dalvibex.hrms.ui.auth.AuthViewModel
import com.dalvibex.hrms.ui.auth.LoginScreen

/**
 * The root: sign-in while no session is stored, else the signed-in shell.
 */
@Composable
fun App() {
    val context = LocalContext.current
    val session = remember { SessionManager(context.applicationContext) }
    // Read from the session only when first composed. After that, only the sign-out handler and
    // the effect below change it.
    var signedIn by remember { mutableStateOf(session.isAuthenticated) }
    MaterialTheme {
        if (signedIn) {
            Shell(session, onSignOut = { session.clear(); signedIn = false })
        } else {
            val auth = viewModel { AuthViewModel(session) }
            LaunchedEffect(auth.isSuccess) {
                // Reset, so that the same view model can sign in again after a sign-out.
                if (auth.isSuccess) { auth.isSuccess = false; signedIn = true }
            }
            LoginScreen(auth)
        }
    }
}
