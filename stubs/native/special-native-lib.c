/* Stand-in for the word engine libspecial-native-lib.so (core/LocalRecognizeSpecial): word lists in <package>/models, GIF transcoding through ffmpeg. */
#include <errno.h>
#include <jni.h>
#include <pthread.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <unistd.h>

/* models/words.txt: word TAB frequency; models/predict.txt: word TAB following word TAB count (<s> = sentence
 * start); user_data/user_words.txt: word TAB times reported. */
#define USER_BOOST 500
#define MAX_WORDS 8
#define MAX_WORD_BYTES 64

extern char **environ;

typedef struct { char *word; int *key; int nkey; long freq; long user; } Entry;
typedef struct { int a; int b; long count; } Pair;   /* entry indices; a == -1 is sentence start */
typedef struct { int entry; double score; } Cand;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Entry *entries; static int nentries, centries;
static Pair *pairs; static int npairs, cpairs;
static char *dictDir;
static int loaded;

static void *grow(void *p, int *cap, int need, size_t size) {
    if (need <= *cap) return p;
    int n = *cap ? *cap * 2 : 64;
    while (n < need) n *= 2;
    void *q = realloc(p, (size_t) n * size);
    if (!q) { perror("special-native-lib"); abort(); }
    *cap = n;
    return q;
}

static char *sdup(const char *s) {
    char *d = strdup(s);
    if (!d) abort();
    return d;
}

/* Lower case for ASCII, Latin-1, Latin Extended-A, Greek and Cyrillic capitals. */
static int lower(int c) {
    if ((c >= 'A' && c <= 'Z') || (c >= 0xC0 && c <= 0xDE && c != 0xD7) || (c >= 0x391 && c <= 0x3AB && c != 0x3A2)) return c + 32;
    if (c >= 0x410 && c <= 0x42F) return c + 32;
    if (c >= 0x400 && c <= 0x40F) return c + 80;
    if (c >= 0x100 && c <= 0x17F && c != 0x130 && c != 0x138 && c != 0x149 && c != 0x178) return (c >= 0x139 && c <= 0x148) || (c >= 0x179 && c <= 0x17E) ? c + (c & 1) : c | 1;
    return c;
}

/* Latin-1 letters with marks compare equal to their base letter when folded. */
static int fold(int c) {
    static const char *t = "aaaaaaaceeeeiiiidnooooo/ouuuuyty";
    return c >= 0xE0 && c <= 0xFF && c != 0xF7 ? t[c - 0xE0] : c;
}

/* Decodes BMP UTF-8 into lower-case code points; returns the count or -1 if not valid BMP UTF-8. */
static int decode(const char *s, int **out) {
    const unsigned char *p = (const unsigned char *) s;
    int *k = malloc(sizeof(int) * (strlen(s) + 1)), n = 0;
    if (!k) abort();
    while (*p) {
        int c, m = *p < 0x80 ? 0 : (*p & 0xE0) == 0xC0 ? 1 : (*p & 0xF0) == 0xE0 ? 2 : -1;
        if (m < 0 || *p == 0xC0 || *p == 0xC1 || (*p == 0xED && p[1] >= 0xA0)) { free(k); return -1; }
        c = m == 0 ? *p : m == 1 ? *p & 0x1F : *p & 0x0F;
        for (p++; m > 0; m--, p++) {
            if ((*p & 0xC0) != 0x80) { free(k); return -1; }
            c = (c << 6) | (*p & 0x3F);
        }
        k[n++] = lower(c);
    }
    *out = k;
    return n;
}

/* The entry spelt exactly so, else the first with the same lower-case key, else -1. */
static int find(const char *word, const int *key, int n) {
    int r = -1;
    for (int i = 0; i < nentries; i++)
        if (entries[i].nkey == n && !memcmp(entries[i].key, key, sizeof(int) * n)) {
            if (!strcmp(entries[i].word, word)) return i;
            if (r < 0) r = i;
        }
    return r;
}

/* Adds a word, merging it into the entry spelt the same (or, with anycase, one differing only in case);
 * returns its index or -1. */
static int add(const char *word, long freq, int anycase) {
    int *key, n = decode(word, &key);
    if (n <= 0 || strlen(word) > MAX_WORD_BYTES) { if (n >= 0) free(key); return -1; }
    for (int i = 0; i < n; i++) if (key[i] <= ' ' || (key[i] >= '0' && key[i] <= '9')) { free(key); return -1; }
    int i = find(word, key, n);
    if (i >= 0 && (anycase || !strcmp(entries[i].word, word))) { free(key); entries[i].freq += freq; return i; }
    entries = grow(entries, &centries, nentries + 1, sizeof(Entry));
    entries[nentries].word = sdup(word); entries[nentries].key = key; entries[nentries].nkey = n;
    entries[nentries].freq = freq; entries[nentries].user = 0;
    return nentries++;
}

static int lookup(const char *word) {
    int *key, n = decode(word, &key);
    if (n < 0) return -1;
    int i = find(word, key, n);
    free(key);
    return i;
}

static void read_lines(const char *name, void (*fn)(char **f, int n)) {
    size_t len = strlen(dictDir) + strlen(name) + 2;
    char *path = malloc(len);
    if (!path) abort();
    snprintf(path, len, "%s/%s", dictDir, name);
    FILE *fp = fopen(path, "rb");
    free(path);
    if (!fp) return;
    char *line = NULL; size_t cap = 0; ssize_t n;
    while ((n = getline(&line, &cap, fp)) >= 0) {
        while (n > 0 && (line[n - 1] == '\n' || line[n - 1] == '\r')) line[--n] = 0;
        if (n == 0 || line[0] == '#') continue;
        char *f[3]; int k = 0; char *s = line;
        f[k++] = s;
        while (k < 3 && (s = strchr(s, '\t'))) { *s++ = 0; f[k++] = s; }
        fn(f, k);
    }
    free(line);
    fclose(fp);
}

static void on_word(char **f, int n) { add(f[0], n > 1 ? atol(f[1]) : 1, 0); }
static void on_user(char **f, int n) { int i = add(f[0], 0, 1); if (i >= 0 && n > 1) entries[i].user += atol(f[1]); }
static void on_pair(char **f, int n) {
    if (n < 3) return;
    int a = strcmp(f[0], "<s>") ? lookup(f[0]) : -1, b = lookup(f[1]);
    if (b < 0 || (a < 0 && strcmp(f[0], "<s>"))) return;
    pairs = grow(pairs, &cpairs, npairs + 1, sizeof(Pair));
    pairs[npairs].a = a; pairs[npairs].b = b; pairs[npairs++].count = atol(f[2]);
}

static void free_all(void) {
    for (int i = 0; i < nentries; i++) { free(entries[i].word); free(entries[i].key); }
    free(entries); free(pairs); free(dictDir);
    entries = NULL; pairs = NULL; dictDir = NULL;
    nentries = centries = npairs = cpairs = 0;
    loaded = 0;
}

static void save_user(void) {
    size_t len = strlen(dictDir) + 40;
    char *dir = malloc(len), *tmp = malloc(len), *dst = malloc(len);
    if (!dir || !tmp || !dst) abort();
    snprintf(dir, len, "%s/user_data", dictDir);
    snprintf(tmp, len, "%s/user_words.txt.tmp", dir);
    snprintf(dst, len, "%s/user_words.txt", dir);
    mkdir(dir, 0777);
    FILE *fp = fopen(tmp, "wb");
    if (fp) {
        for (int i = 0; i < nentries; i++) if (entries[i].user > 0) fprintf(fp, "%s\t%ld\n", entries[i].word, entries[i].user);
        if (fclose(fp) == 0) rename(tmp, dst);
    }
    free(dir); free(tmp); free(dst);
}

static double weight(const Entry *e) { return (double) e->freq + (double) e->user * USER_BOOST; }

/* Restricted Damerau-Levenshtein distance on folded letters, given up above max. */
static int distance(const int *a, int n, const int *b, int m, int max) {
    if (abs(n - m) > max) return max + 1;
    int *d = malloc(sizeof(int) * (n + 1) * (m + 1));
    if (!d) abort();
#define D(i, j) d[(i) * (m + 1) + (j)]
    for (int i = 0; i <= n; i++) D(i, 0) = i;
    for (int j = 0; j <= m; j++) D(0, j) = j;
    for (int i = 1; i <= n; i++)
        for (int j = 1; j <= m; j++) {
            int c = fold(a[i - 1]) != fold(b[j - 1]), v = D(i - 1, j - 1) + c;
            if (D(i - 1, j) + 1 < v) v = D(i - 1, j) + 1;
            if (D(i, j - 1) + 1 < v) v = D(i, j - 1) + 1;
            if (i > 1 && j > 1 && a[i - 1] == b[j - 2] && a[i - 2] == b[j - 1] && D(i - 2, j - 2) + 1 < v) v = D(i - 2, j - 2) + 1;
            D(i, j) = v;
        }
    int r = D(n, m);
#undef D
    free(d);
    return r;
}

/* Whether the typed letters, folded and without apostrophes, begin the entry's; *rest = letters left over. */
static int bare_match(const int *p, int n, const Entry *e, int *rest) {
    int i = 0, j = 0;
    for (;; i++, j++) {
        while (i < n && p[i] == '\'') i++;
        while (j < e->nkey && e->key[j] == '\'') j++;
        if (i == n || j == e->nkey || fold(p[i]) != fold(e->key[j])) break;
    }
    if (i < n) return 0;
    *rest = 0;
    for (; j < e->nkey; j++) *rest += e->key[j] != '\'';
    return 1;
}

static int cmp_cand(const void *x, const void *y) {
    double a = ((const Cand *) x)->score, b = ((const Cand *) y)->score;
    return (b > a) - (b < a);
}

static void add_cand(Cand *c, int *nc, int entry, double score) {
    for (int i = 0; i < *nc; i++) if (c[i].entry == entry) { if (score > c[i].score) c[i].score = score; return; }
    c[(*nc)++] = (Cand) { entry, score };
}

/* ---- JNI ---- */

static char *get_str(JNIEnv *env, jstring s) {
    if (!s) return sdup("");
    const char *u = (*env)->GetStringUTFChars(env, s, NULL);
    char *d = sdup(u);
    (*env)->ReleaseStringUTFChars(env, s, u);
    return d;
}

/* A WordBean whose words are the candidates' words in order, or the given text when there are none;
 * NULL when a Java exception is pending. */
static jobject word_bean(JNIEnv *env, Cand *c, int nc, const char *fallback) {
    jclass lc = (*env)->FindClass(env, "java/util/ArrayList"), bc = lc ? (*env)->FindClass(env, "com/cydelor/ime/bean/WordBean") : NULL;
    jmethodID linit = lc ? (*env)->GetMethodID(env, lc, "<init>", "()V") : NULL, addm = linit ? (*env)->GetMethodID(env, lc, "add", "(Ljava/lang/Object;)Z") : NULL;
    jmethodID binit = bc && addm ? (*env)->GetMethodID(env, bc, "<init>", "()V") : NULL, setm = binit ? (*env)->GetMethodID(env, bc, "setWords", "(Ljava/util/ArrayList;)V") : NULL;
    jobject list = setm ? (*env)->NewObject(env, lc, linit) : NULL, bean = list ? (*env)->NewObject(env, bc, binit) : NULL;
    for (int i = 0; bean && i < nc + (nc == 0 && fallback); i++) {
        jstring s = (*env)->NewStringUTF(env, nc ? entries[c[i].entry].word : fallback);
        if (s) { (*env)->CallBooleanMethod(env, list, addm, s); (*env)->DeleteLocalRef(env, s); }
        if ((*env)->ExceptionCheck(env)) bean = NULL;
    }
    if (bean) (*env)->CallVoidMethod(env, bean, setm, list);
    if ((*env)->ExceptionCheck(env)) bean = NULL;
    if (lc) (*env)->DeleteLocalRef(env, lc);
    if (bc) (*env)->DeleteLocalRef(env, bc);
    return bean;
}

/* Arguments as LocalCore passes them: language code, model type, package directory, 13. */
JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_setDictPath(JNIEnv *env, jobject self,
        jstring language, jstring modelType, jstring dir, jint height) {
    (void) self; (void) language; (void) modelType; (void) height;
    char *d = get_str(env, dir);
    pthread_mutex_lock(&lock);
    free_all();
    dictDir = d;
    read_lines("models/words.txt", on_word);
    read_lines("user_data/user_words.txt", on_user);
    read_lines("models/predict.txt", on_pair);
    loaded = nentries > 0;
    jboolean r = loaded;
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_clear(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    free_all();
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_isImeExit(JNIEnv *env, jobject self) {
    (void) env; (void) self;
    pthread_mutex_lock(&lock);
    jboolean r = loaded;
    pthread_mutex_unlock(&lock);
    return r;
}

/* Completions and close corrections of the typed word, best first; the typed word alone when none. */
JNIEXPORT jobject JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_recognizeEng(JNIEnv *env, jobject self, jstring word) {
    (void) self;
    char *w = get_str(env, word);
    int *key, n = decode(w, &key);
    pthread_mutex_lock(&lock);
    Cand *c = malloc(sizeof(Cand) * (nentries + 1));
    int nc = 0;
    if (!c) abort();
    if (loaded && n > 0) {
        int max = n <= 2 ? 0 : n <= 6 ? 1 : 2;
        for (int i = 0; i < nentries; i++) {
            Entry *e = &entries[i];
            double f = weight(e) + 1;
            int rest;
            if (e->nkey == n && !memcmp(e->key, key, sizeof(int) * n)) add_cand(c, &nc, i, 1e15 + f);
            else if (bare_match(key, n, e, &rest)) add_cand(c, &nc, i, f / (1.0 + 0.25 * rest));
            else {
                int d = distance(key, n, e->key, e->nkey, max);
                if (d <= max) add_cand(c, &nc, i, (d == 0 ? 0.5 : d == 1 ? 0.05 : 0.002) * f);
            }
        }
        qsort(c, nc, sizeof(Cand), cmp_cand);
    }
    jobject bean = word_bean(env, c, nc < MAX_WORDS ? nc : MAX_WORDS, n > 0 ? w : NULL);
    pthread_mutex_unlock(&lock);
    free(c); free(w);
    if (n >= 0) free(key);
    return bean;
}

/* Words that follow the context's last word (after . ! ? the sentence-start list); the most frequent words when none do. */
JNIEXPORT jobject JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_predict(JNIEnv *env, jobject self, jstring context) {
    (void) self;
    char *t = get_str(env, context);
    size_t len = strlen(t);
    while (len > 0 && strchr(" \t\r\n\"',;:()", t[len - 1])) t[--len] = 0;
    int start = len == 0 || strchr(".!?", t[len - 1]) != NULL;
    char *last = strrchr(t, ' ');
    last = last ? last + 1 : t;
    pthread_mutex_lock(&lock);
    Cand *c = malloc(sizeof(Cand) * (nentries + 1));
    int nc = 0;
    if (!c) abort();
    if (loaded) {
        int a = start ? -1 : lookup(last);
        if (start || a >= 0)
            for (int i = 0; i < npairs; i++) if (pairs[i].a == a) add_cand(c, &nc, pairs[i].b, pairs[i].count * (1.0 + entries[pairs[i].b].user));
        if (nc == 0)
            for (int i = 0; i < nentries; i++) add_cand(c, &nc, i, weight(&entries[i]));
        qsort(c, nc, sizeof(Cand), cmp_cand);
    }
    jobject bean = word_bean(env, c, nc < MAX_WORDS ? nc : MAX_WORDS, NULL);
    pthread_mutex_unlock(&lock);
    free(c); free(t);
    return bean;
}

/* Counts the committed word for the user; an unknown word becomes known. Kept in user_data/user_words.txt. */
JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_reportWord(JNIEnv *env, jobject self, jstring word) {
    (void) self;
    char *w = get_str(env, word), *b = w;
    size_t len = strlen(w);
    while (len > 0 && strchr(".,!?;:\"()", w[len - 1])) w[--len] = 0;
    while (*b && strchr(".,!?;:\"()", *b)) b++;
    jboolean ok = JNI_FALSE;
    pthread_mutex_lock(&lock);
    if (loaded) {
        int i = add(b, 0, 1);
        if (i >= 0) { entries[i].user++; save_user(); ok = JNI_TRUE; }
    }
    pthread_mutex_unlock(&lock);
    free(w);
    return ok;
}

/* Video to GIF: runs ffmpeg and waits for it; true when it succeeded and wrote the output. */
JNIEXPORT jboolean JNICALL Java_com_cydelor_ime_core_LocalRecognizeSpecial_transcode(JNIEnv *env, jobject self, jstring input, jstring output) {
    (void) self;
    char *in = get_str(env, input), *out = get_str(env, output);
    char *argv[] = { "ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-i", in,
                     "-vf", "fps=10,scale=320:-1:flags=lanczos", "-loop", "0", out, NULL };
    pid_t pid;
    int status = -1;
    jboolean ok = JNI_FALSE;
    if (*in && *out && posix_spawnp(&pid, "ffmpeg", NULL, NULL, argv, environ) == 0) {
        while (waitpid(pid, &status, 0) < 0) if (errno != EINTR) { status = -1; break; }
        struct stat st;
        ok = status == 0 && stat(out, &st) == 0 && st.st_size > 0;
    }
    free(in); free(out);
    return ok;
}
