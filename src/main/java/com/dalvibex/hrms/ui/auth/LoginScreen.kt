/*
 * Renders the sign-in form, driven by AuthViewModel's observable fields. The text fields write
 * back into username and password, and the button calls login(). The loading, error and
 * server-reachable fields decide what else appears. A health check fires on entry into
 * composition, independent of any sign-in attempt.
 */
package com.dalvibex.hrms.ui.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.dalvibex.hrms.R

/**
 * Sign-in: checks the server once when shown, then signs in with username and password.
 */
@Composable
fun LoginScreen(vm: AuthViewModel) {
    // Keyed on Unit, so it reruns only when the screen re-enters composition, such as after a
    // sign-out or an activity recreate.
    LaunchedEffect(Unit) { vm.checkHealth() }
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(R.drawable.brand_mark), contentDescription = null, Modifier.size(72.dp))
        Text(stringResource(R.string.app_name), style = MaterialTheme.typography.headlineMedium)
        // Driven by the health check alone, so this notice can show alongside a sign-in error
        // below.
        if (!vm.isServerReachable) {
            Text("Server unreachable. Check your connection.", color = MaterialTheme.colorScheme.error)
        }
        OutlinedTextField(vm.username, { vm.username = it }, label = { Text("Username") }, singleLine = true)
        OutlinedTextField(
            vm.password, { vm.password = it }, label = { Text("Password") }, singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
        )
        // Disabled while isLoading is set, so a second tap cannot call login() during a pending
        // attempt.
        Button(onClick = { vm.login() }, enabled = !vm.isLoading) { Text("Sign in") }
        if (vm.isLoading) CircularProgressIndicator()
        vm.errorMessage?.let { Text(it, color = MaterialTheme.colorScheme.error) }
    }
}
